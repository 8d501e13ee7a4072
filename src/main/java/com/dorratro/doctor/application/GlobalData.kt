/*
 * Keeps one WorkroomStatus shared across the whole process.
 */
package com.dorratro.doctor.application

import com.dorratro.studio.model.WorkroomStatus

/*
* 该类记录全局数据
* */
object GlobalData {
    /**
     * Must be assigned before any read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var workroomStatus: WorkroomStatus
}
