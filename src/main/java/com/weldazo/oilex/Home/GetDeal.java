/*
 * Declares an empty class that holds one empty inner class, Deal_Value.
 */
package com.weldazo.oilex.Home;

public class GetDeal {
    public class Deal_Value {
    }
}
