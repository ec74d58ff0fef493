/*
 * Takes TamboutineCaption's -0.12 vertical delta unchanged.
 */
package com.prinetra.drum_kit_library.screens.drums.ethnic;

public class EthnicTambourine2Caption extends TamboutineCaption {}
