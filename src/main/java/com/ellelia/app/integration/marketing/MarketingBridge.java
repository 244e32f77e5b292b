package com.ellelia.app.integration.marketing;

import javax.inject.Inject;

/**
 * The main screen's link to the marketing integrations.
 */
public class MarketingBridge {

    /**
     * Has no state or dependencies; injection needs only this constructor.
     */
    @Inject
    public MarketingBridge() {
    }
}
