// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

public class GraphResponse {
    private final String rawResponse;
    private final FacebookRequestError error;

    public GraphResponse(String rawResponse, FacebookRequestError error) {
        this.rawResponse = rawResponse;
        this.error = error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
