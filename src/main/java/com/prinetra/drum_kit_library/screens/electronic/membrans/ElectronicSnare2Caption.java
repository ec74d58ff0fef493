/*
 * Declares ElectronicSnare2Caption as a Caption subclass with no additions of its own.
 */
package com.prinetra.drum_kit_library.screens.electronic.membrans;

import com.prinetra.drum_kit_library.Caption;

public class ElectronicSnare2Caption extends Caption {
}
