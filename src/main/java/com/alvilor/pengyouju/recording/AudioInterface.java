package com.alvilor.pengyouju.recording;

/**
 * The app's audio entry point; one instance serves the whole app.
 */
public class AudioInterface {
    private static AudioInterface sInstance = null;

    private AudioInterface() {
    }

    public static synchronized AudioInterface getInstance() {
        if (sInstance == null) {
            sInstance = new AudioInterface();
        }
        return sInstance;
    }
}
