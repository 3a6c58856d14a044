package com.w3i.advertiser.communication;

import com.w3i.common.Response;

/**
 * Reply to an ActionTaken event; the body is kept as text.
 */
public class ActionTakenResponse extends Response {
}
