/*
 * Stand-in for MediaPipe's com.google.mediapipe.tasks.vision.core.RunningMode (tasks-vision is not served
 * on Maven Central).
 */
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode { IMAGE, VIDEO }
