// Stand-in for Volley's RedirectError (not served: gone from volley 1.2.1, whose network layer reports an unfollowed redirect as a ServerError).
package com.android.volley;

/**
 * A redirect the network layer did not follow. Common_WebApi only tells it apart from the other
 * errors; nothing in the served volley raises it any more.
 */
public class RedirectError extends VolleyError {
}
