/*
 * Stand-in for the AR8030 radio's client library (a device, so a plain stand-in): the link the JNI library opens
 * and reads. Each read gives readings that move a little from the read before.
 */
#ifndef AR8030_CLIENT_H
#define AR8030_CLIENT_H

#include <stdint.h>

typedef struct {
    int self_gain_a, self_gain_b, self_mcs, self_snr_db;
    int64_t peer_freq_khz;
    int peer_gain_a, peer_gain_b, peer_mcs, peer_snr_db;
    int peer_chan, peer_ldpc_num, peer_ldpc_tlv, peer_tx_power;
} ar8030_reading;

void *ar8030_client_open(void);
int ar8030_client_read(void *link, ar8030_reading *out);
void ar8030_client_close(void *link);

#endif
