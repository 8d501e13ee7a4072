/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.dorratro.doctor.entity.base;

public class ErrorModel{
}
