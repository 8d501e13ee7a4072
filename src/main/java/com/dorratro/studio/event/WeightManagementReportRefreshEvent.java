/*
 * Field-less, method-less class, so an instance carries no data beyond its type.
 */
package com.dorratro.studio.event;

public class WeightManagementReportRefreshEvent {
}
