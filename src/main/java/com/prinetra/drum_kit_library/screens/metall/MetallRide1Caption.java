/*
 * A caption that inherits every behavior from Caption without change.
 */
package com.prinetra.drum_kit_library.screens.metall;

import com.prinetra.drum_kit_library.Caption;

public class MetallRide1Caption extends Caption{}
