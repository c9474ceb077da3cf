/*
 * Declares an empty model class with no fields or methods of its own.
 */
package com.weldazo.oilex.CashSale;

public class Model {
}
