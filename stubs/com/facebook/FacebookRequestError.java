// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

public class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
