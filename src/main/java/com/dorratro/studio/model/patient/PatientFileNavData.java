/*
 * Groups a list of navigation entries with one jump URL, as public fields.
 */
package com.dorratro.studio.model.patient;

import java.util.List;

public class PatientFileNavData {
    public String jump_url;
    public List<PatientFileNav> data;

}
