// Stand-in for Play services' Plus: the Google+ scopes a sign-in can ask for.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("plus.profile");
}
