// Stand-in for Play services' Api: an API token added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
}
