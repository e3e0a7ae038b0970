// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.asa.common;

/**
 * An empty base class for image loaders.
 */
public class ASAComponentsImageLoader
{
}
