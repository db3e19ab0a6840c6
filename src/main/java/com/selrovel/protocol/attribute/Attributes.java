/*
 * Shared keys. Callers must use these instances, because a new key with the same name is a
 * different key.
 */
package com.selrovel.protocol.attribute;

/**
 * The attributes a request may carry: WIFI_ONLY (send only on Wi-Fi), SLAVER (send on a secondary
 * connection, as bulk uploads are).
 */
public interface Attributes {

    AttributeKey<Boolean> WIFI_ONLY = new AttributeKey<Boolean>("wifiOnly");
    AttributeKey<Boolean> SLAVER = new AttributeKey<Boolean>("slaver");
}
