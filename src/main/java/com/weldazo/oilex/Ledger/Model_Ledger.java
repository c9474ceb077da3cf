/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.weldazo.oilex.Ledger;

public class Model_Ledger {
}
