/*
 * Builds paywall entries from the store products returned by the purchase repository. Each entry
 * holds a localized period label, a formatted price, a description, an optional yearly discount
 * percentage and the original product. Products without a period are dropped unless one-time
 * purchases are requested. Each remaining product is then formatted with string resources from the
 * held Context. Prices arrive in micros and are shown as two-decimal amounts prefixed by their
 * currency code.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import android.content.Context
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Discounts are rounded up to a multiple of this value.
 */
private const val DISCOUNT_ROUNDING_VALUE = 5

private const val MONTHS_IN_YEAR = 12

/**
 * Store prices are in millionths of a currency unit.
 */
private const val MICROS_MULTIPLIER = 1000000

class GetProductDetailsUseCase(
    private val purchaseRepository: PurchaseRepository,
    private val context: Context
) {

    suspend fun get(includeOneTimePurchase: Boolean): List<ProductInfo> {
        val productList = purchaseRepository.getProductList()
        return fromStoreProductToProductInfo(productList, includeOneTimePurchase)
    }

    private fun fromStoreProductToProductInfo(
        products: List<StoreProduct>,
        includeOneTimePurchase: Boolean
    ): List<ProductInfo> {
        // The unfiltered list goes to calculateDiscount so each yearly entry can look up a monthly
        // price.
        return products
            .filter { includeOneTimePurchase || it.period != null }
            .map { product: StoreProduct ->
                ProductInfo(
                    getFormattedPeriod(product),
                    product.price.formatPriceWithCurrency(),
                    getDescription(product),
                    calculateDiscount(product, products),
                    product
                )
            }
    }

    private fun getFormattedPeriod(storeProduct: StoreProduct): String {
        return if (storeProduct.type == ProductType.INAPP) {
            context.getString(R.string.paywall_purchase_period)
        } else {
            // A subscription with a null or UNKNOWN period gets an empty label.
            periodUnitText(context, storeProduct.period?.unit)
        }
    }

    private fun getDescription(storeProduct: StoreProduct): String {
        return if (storeProduct.type == ProductType.INAPP) {
            context.getString(R.string.paywall_purchase_price_description)
        } else {
            // Takes the unit from the default option's full-price billing period, not from the
            // product's own period.
            val unit = storeProduct.defaultOption?.fullPricePhase?.billingPeriod?.unit
            val subscriptionCost = context.getString(
                R.string.paywall_subscription_period_description,
                periodUnitText(context, unit).lowercase()
            )

            // A product with no monthly figure (day, week or unknown period) ends this second line
            // with an empty string.
            subscriptionCost + "\n" + context.getString(
                R.string.paywall_subscription_monthly_cost_description,
                periodUnitText(context, Period.Unit.MONTH).lowercase(),
                storeProduct.priceInMonth() ?: ""
            )
        }
    }

    /**
     * Only yearly products get a value, and only when a monthly product exists. For example,
     * monthly 4,990,000 micros gives 59,880,000 for a year; against a yearly 29,990,000 that is
     * 2,989,000,000 / 59,880,000, which Long division truncates to 49 and rounding raises to 50.
     */
    private fun calculateDiscount(currentProduct: StoreProduct, allProducts: List<StoreProduct>): Int? {
        return if (currentProduct.period?.unit == Period.Unit.YEAR) {
            val yearPrice = currentProduct.price.amountMicros
            val monthPriceMicros = findMonthlyPriceMicros(allProducts)

            if (monthPriceMicros != null) {
                val fullPriceMicros = monthPriceMicros * MONTHS_IN_YEAR
                val priceDifference = fullPriceMicros - yearPrice
                @Suppress("MagicNumber")
                roundDiscountValue((100 * priceDifference / fullPriceMicros).toInt())
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun findMonthlyPriceMicros(allProducts: List<StoreProduct>): Long? {
        // When several monthly products exist, the first in the repository's order is used.
        return allProducts.find { it.period?.unit == Period.Unit.MONTH }
            ?.price
            ?.amountMicros
    }

    // Rounds up to the next multiple of DISCOUNT_ROUNDING_VALUE.
    private fun roundDiscountValue(discount: Int): Int {
        // 49 becomes 50, while 50 stays 50. A negative discount such as -7 becomes 0, because
        // integer division truncates toward zero.
        return if (discount % DISCOUNT_ROUNDING_VALUE == 0) {
            discount
        } else {
            (discount / DISCOUNT_ROUNDING_VALUE + 1) * DISCOUNT_ROUNDING_VALUE
        }
    }

    private fun periodUnitText(context: Context, periodUnit: Period.Unit?): String =
        when (periodUnit) {
            Period.Unit.DAY -> context.getString(R.string.paywall_subscription_period_day)
            Period.Unit.WEEK -> context.getString(R.string.paywall_subscription_period_week)
            Period.Unit.MONTH -> context.getString(R.string.paywall_subscription_period_month)
            Period.Unit.YEAR -> context.getString(R.string.paywall_subscription_period_year)
            Period.Unit.UNKNOWN -> ""
            null -> ""
        }

    /**
     * A null price formats as an empty string.
     */
    fun Price?.formatPriceWithCurrency(): String {
        if (this == null) {
            return ""
        }
        // For example, 4,990,000 micros divides to 4.99 and is then printed as "USD 4.99".
        return this.amountMicros
            .toBigDecimal()
            .applyPricesScale()
            .divide(MICROS_MULTIPLIER.toBigDecimal())
            .formatPriceWithCurrency(currencyCode)
    }

    fun BigDecimal.formatPriceWithCurrency(currencyCode: String): String {
        val scaledPriceAmount = applyPricesScale()
        // The output is the currency code, a space, then the amount at two decimals.
        return String.format("$currencyCode $scaledPriceAmount")
    }

    private fun BigDecimal.applyPricesScale(): BigDecimal {
        return setScale(2, RoundingMode.HALF_EVEN)
    }

    private fun StoreProduct.priceInMonth(): String? {
        // Only monthly and yearly products yield a per-month price, and both read the default
        // option's full-price phase.
        return when (period?.unit) {
            Period.Unit.UNKNOWN -> null
            Period.Unit.DAY -> null
            Period.Unit.WEEK -> null
            Period.Unit.MONTH -> defaultOption?.fullPricePhase?.price?.formatPriceWithCurrency()
            Period.Unit.YEAR -> annualPriceInMonthFormatted(
                defaultOption?.fullPricePhase?.price
            )
            null -> null
        }
    }

    /**
     * Divides by 12,000,000 while keeping two decimals with HALF_EVEN rounding. For example,
     * 29,990,000 micros gives 2.4991… and is shown as "USD 2.50"; a null price yields an empty
     * string.
     */
    private fun annualPriceInMonthFormatted(price: Price?): String {
        return price?.let {
            it.amountMicros.toBigDecimal()
                .applyPricesScale()
                .divide(
                    (MONTHS_IN_YEAR * MICROS_MULTIPLIER).toBigDecimal(),
                    RoundingMode.HALF_EVEN
                )
                .run { this.formatPriceWithCurrency(it.currencyCode) }
        }.orEmpty()
    }
}
