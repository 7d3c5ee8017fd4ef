package com.photoeditor.app.core.common.ui;

/**
 * Marks a listener of the overlays on the main frame. It has no members.
 */
public interface OverlayListener {
}
