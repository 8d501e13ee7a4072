/*
 * Navigation entry with public fields: an image, a title, a department id and jump target fields.
 */
package com.dorratro.studio.model.patient;

public class PatientFileNav {
    public String img;
    public String title;
    public int agent_dept_id;
    public String jump_type;
    public String jump_path;

}
