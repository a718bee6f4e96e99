/*
 * Carries no data; a receiver acts on its type alone.
 */
package com.example.lihanqing.truckdriver.event;

public class VipRefreshEvent {
}
