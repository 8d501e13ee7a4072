/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorratro.doctor.network;

public class GlobalFlag {

}
