package com.w3i.offerwall.communication.responses;

import com.w3i.common.Response;

/**
 * Reply to a EndSession request; the body is kept as text.
 */
public class EndSessionResponse extends Response {
}
