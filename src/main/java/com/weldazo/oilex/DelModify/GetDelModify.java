/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.weldazo.oilex.DelModify;

public class GetDelModify {
}
