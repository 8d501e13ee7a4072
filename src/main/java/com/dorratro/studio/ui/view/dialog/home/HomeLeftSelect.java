/*
 * A plain carrier with two public fields: the sender fills them before posting and the receiver
 * reads them; nothing is checked or copied.
 */
package com.dorratro.studio.ui.view.dialog.home;

import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse;
import com.dorratro.studio.model.PatientTabConfig;

/**
 * The home project/tab pick, posted on the "HomeMenuDialog.RefreshConfig.tab" event tag to the
 * patient management screen: the picked workroom entry and its first tab config (null when none).
 */
public class HomeLeftSelect {
    public WorkroomCategoriesResponse.DataDTO.DataChildDTO workroomCategoriesResponse;
    public PatientTabConfig.DataBean tabDataBean;
}
