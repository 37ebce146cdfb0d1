package app.core;

import java.math.BigDecimal;

/**
 * Event that is logged when a product is added to a shopping cart.
 */
public final class AddToCartEvent extends BaseEvent<AddToCartEvent> {
    @Override
    final String getEventName() {
        // Fixed name this event is logged under; changing it renames the event.
        return "addToCart";
    }
    static final BigDecimal MICROS = BigDecimal.valueOf(1000000);
}
