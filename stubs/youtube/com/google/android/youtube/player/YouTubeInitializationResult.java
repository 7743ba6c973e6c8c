/*
 * Stand-in for the YouTube Android Player API's initialisation result, which no registry here
 * serves: the stand-in's views always initialise, so it has no values.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
