/*
 * Declares an empty model class with no fields or methods.
 */
package com.weldazo.oilex.Day_Summary_Two;

public class Model_DayTwo {
}
