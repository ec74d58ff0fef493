/*
 * Cymbal caption type that uses CymbalsCaption's offsets and adds no behaviour.
 */
package com.prinetra.drum_kit_library.screens.hip_hop;

public class HipHopChinaCaption extends CymbalsCaption
{}
