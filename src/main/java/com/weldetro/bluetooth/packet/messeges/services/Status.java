/*
 * Two-valued state, IDLE or ACTIVE, with no fields or methods.
 */
package com.weldetro.bluetooth.packet.messeges.services;

public enum Status {
    IDLE, ACTIVE
}
