/*
 * Stand-in for the AR8030 radio's client library (a device, so a plain stand-in): a simulated link whose
 * signal readings change from one read to the next.
 */
#include <stdlib.h>
#include "ar8030_client.h"

typedef struct {
    unsigned reads;
} link_state;

void *ar8030_client_open(void) {
    return calloc(1, sizeof(link_state));
}

int ar8030_client_read(void *link, ar8030_reading *out) {
    link_state *state = link;
    if (state == NULL) return -2;
    unsigned n = state->reads++;
    out->self_gain_a = 40 + n % 7;
    out->self_gain_b = 42 + n % 5;
    out->self_mcs = n % 8;
    out->self_snr_db = 18 + n % 10;
    out->peer_freq_khz = 5800000 + 5000 * (n % 4);
    out->peer_gain_a = 38 + n % 6;
    out->peer_gain_b = 39 + n % 4;
    out->peer_mcs = (n + 3) % 8;
    out->peer_snr_db = 16 + n % 9;
    out->peer_chan = 1 + n % 4;
    out->peer_ldpc_num = (int) n;
    out->peer_ldpc_tlv = 0;
    out->peer_tx_power = 20;
    return 0;
}

void ar8030_client_close(void *link) {
    free(link);
}
