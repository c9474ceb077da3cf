/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.weldazo.oilex.VehicleListActivity;

public class ModelVehicle {
}
