/*
 * Declares a model type that has no fields or methods.
 */
package com.ixvalio.model;

public class BusDetailsLonLat {
}
