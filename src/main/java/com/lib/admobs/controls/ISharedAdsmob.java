/*
 * Storage contract for one cached AdmobModel: save it, or read it back.
 */
package com.lib.admobs.controls;

import com.lib.admobs.AdmobModel;

public interface ISharedAdsmob {

    AdmobModel getAdmob();

    void addAdmob(AdmobModel admobModel);
}
