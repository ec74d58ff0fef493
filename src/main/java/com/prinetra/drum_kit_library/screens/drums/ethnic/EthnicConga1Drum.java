/*
 * EthnicDrum subtype, so its init ends with auto_volume_panorame set to true.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

public class EthnicConga1Drum extends EthnicDrum {}
