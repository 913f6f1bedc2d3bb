package com.telveza.ads;

/**
 * What an e_2 listener is told when a request ends without an ad.
 */
public class d_2 {
}
