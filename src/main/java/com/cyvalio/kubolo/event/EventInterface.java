/*
 * Empty marker interface with no methods, implemented by every event class here.
 */
package com.cyvalio.kubolo.event;

public interface EventInterface {
}
