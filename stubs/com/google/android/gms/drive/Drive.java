// Stands in for Google Drive's com.google.android.gms.drive.Drive: here only the API and app-folder
// scope markers for GoogleApiClient.Builder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    public static final Api API = new Api("drive");
    public static final Scope SCOPE_APPFOLDER = new Scope("drive.appfolder");

    private Drive() {
    }
}
