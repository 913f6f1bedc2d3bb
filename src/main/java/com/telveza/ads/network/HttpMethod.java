/*
 * The HTTP verbs that ServerGateway.sendRequest turns into request objects.
 */
package com.telveza.ads.network;

enum HttpMethod {
    GET,
    POST,
    DELETE,
    PUT
}
