package com.ironsource.mediationsdk.logger;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public class IronSourceError {
    private final int m_error_code;
    private final String m_error_message;

    public IronSourceError(int error_code, String error_message) {
        m_error_code = error_code;
        m_error_message = error_message;
    }

    public int getErrorCode() {
        return m_error_code;
    }

    public String getErrorMessage() {
        return m_error_message;
    }
}
