/*
 * Empty public class in this package with no members or behaviour.
 */
package com.dorratro.doctor;

public class DataBindingInfo {}
