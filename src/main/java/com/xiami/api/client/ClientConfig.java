/*
 * Process-wide static holder of the client key pair; every reader sees the values last assigned.
 */
package com.xiami.api.client;

/**
 * The key pair the client was created with: the app key sent with every call, and the second value
 * handed to BaseClient (the app secret that signs the calls).
 */
public class ClientConfig {
    public static String apiKey;
    public static String appSecret;
}
