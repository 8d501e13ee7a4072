/*
 * Acts as a no-argument factory that builds a new AbnormalRecordsAllAdapter on every invocation.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.studio.ui.activity.adapter.AbnormalRecordsAllAdapter

internal object AbnormalRecordsAllAdapterProvider : Function0<AbnormalRecordsAllAdapter> {
    override fun invoke(): AbnormalRecordsAllAdapter {
        return AbnormalRecordsAllAdapter()
    }

}
