/*
 * Carries one configuration value, a secret key string, as a read-only property.
 */
package uz.unical.network.utils

class NetworkConfig(val aesSecreteKey: String)
