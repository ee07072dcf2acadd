/*
 * Pairs a TableRelation factory with an SqlExecutor factory for each of fourteen sales and
 * reference tables. Each Loader method builds a fresh TableRelation from a table code, the id
 * column, a second column and a new empty domain object. The matching Cache method passes that
 * relation to QueryHelper.newDAOService. Nothing is stored between calls, so every call returns
 * new objects, and a caller that needs one executor for several operations must keep the instance
 * it gets back.
 */
package com.taltelin.mrpt.cache2;

import com.taltelin.common.db.ModelCodes;
import com.taltelin.common.db.QueryHelper;
import com.taltelin.common.db.SqlExecutor;
import com.taltelin.common.db.TableRelation;
import com.taltelin.mrpt.sales.CityObj;
import com.taltelin.mrpt.sales.CountryObj;
import com.taltelin.mrpt.sales.CurrencyObj;
import com.taltelin.mrpt.sales.InvoiceObj;
import com.taltelin.mrpt.sales.InvoicelineObj;
import com.taltelin.mrpt.sales.InvoicescheduleObj;
import com.taltelin.mrpt.sales.OrderObj;
import com.taltelin.mrpt.sales.OrderlineObj;
import com.taltelin.mrpt.sales.PartnerContactObj;
import com.taltelin.mrpt.sales.PartnerLocationObj;
import com.taltelin.mrpt.sales.PartnerObj;
import com.taltelin.mrpt.sales.RegionObj;
import com.taltelin.mrpt.sales.UomConversionObj;
import com.taltelin.mrpt.sales.UomObj;

/**
 * Simple registry for cache loaders.
 */
public final class CacheLoaders {

	/**
	 * The second column is clientId for ten of the fourteen tables. The four line-level tables
	 * below (order lines, invoice lines, partner locations and partner contacts) use the id column
	 * of another table instead.
	 */
	public static TableRelation orderLoader() {
		return new TableRelation(ModelCodes.ORDER_TABLE, "orderId",
				"clientId", new OrderObj());
	}

	/**
	 * Each call builds a new executor. PartnerImportTask calls partnerCache once before its loop
	 * and reuses that executor for every row's getNextId and insertReturningId.
	 */
	public static SqlExecutor orderCache() {
		return QueryHelper.newDAOService(orderLoader());
	}

	/**
	 * The second column here is orderId, the id column of the order table above.
	 */
	public static TableRelation orderlineLoader() {
		return new TableRelation(ModelCodes.ORDERLINE_TABLE, "orderlineId",
				"orderId", new OrderlineObj());
	}

	public static SqlExecutor orderlineCache() {
		return QueryHelper.newDAOService(orderlineLoader());
	}

	public static TableRelation invoiceLoader() {
		return new TableRelation(ModelCodes.INVOICE_TABLE, "invoiceId",
				"clientId", new InvoiceObj());
	}

	public static SqlExecutor invoiceCache() {
		return QueryHelper.newDAOService(invoiceLoader());
	}

	/**
	 * The second column is invoiceId, the id column of the invoice table.
	 */
	public static TableRelation invoicelineLoader() {
		return new TableRelation(ModelCodes.INVOICELINE_TABLE, "invoicelineId",
				"invoiceId", new InvoicelineObj());
	}

	public static SqlExecutor invoicelineCache() {
		return QueryHelper.newDAOService(invoicelineLoader());
	}

	public static TableRelation invoicescheduleLoader() {
		return new TableRelation(ModelCodes.INVOICESCHEDULE_TABLE, "invoicescheduleId",
				"clientId", new InvoicescheduleObj());
	}

	public static SqlExecutor invoicescheduleCache() {
		return QueryHelper.newDAOService(invoicescheduleLoader());
	}


  public static TableRelation partnerLoader() {
		return new TableRelation(ModelCodes.PARTNER_TABLE, "partnerId",
				"clientId", new PartnerObj());
  }

	public static SqlExecutor partnerCache() {
		return QueryHelper.newDAOService(partnerLoader());
	}

	/**
	 * Locations take partnerId and contacts take partnerLocationId, so each of the three partner
	 * levels names the id column of the level above it.
	 */
	public static TableRelation partnerLocationLoader() {
		return new TableRelation(ModelCodes.PARTNER_LOCATION_TABLE, "partnerLocationId",
				"partnerId", new PartnerLocationObj());
	}

	public static SqlExecutor partnerLocationCache() {
		return QueryHelper.newDAOService(partnerLocationLoader());
	}

	public static TableRelation partnerContactLoader() {
		return new TableRelation(ModelCodes.PARTNER_CONTACT_TABLE, "partnerContactId",
				"partnerLocationId", new PartnerContactObj());
	}

	public static SqlExecutor partnerContactCache() {
		return QueryHelper.newDAOService(partnerContactLoader());
	}

  public static TableRelation uomLoader() {
		return new TableRelation(ModelCodes.UOM_TABLE, "uomId",
				"clientId", new UomObj());
  }

	/**
	 * UomCache and UomDao both get their executor from here, so a change to this relation affects
	 * the cached map and the direct queries alike.
	 */
	public static SqlExecutor uomCache() {
		return QueryHelper.newDAOService(uomLoader());
	}

	public static TableRelation uomConversionLoader() {
		return new TableRelation(ModelCodes.UOM_CONVERSION_TABLE, "uomConversionId",
				"clientId", new UomConversionObj());
	}

	public static SqlExecutor uomConversionCache() {
		return QueryHelper.newDAOService(uomConversionLoader());
	}

	public static TableRelation currencyLoader() {
		return new TableRelation(ModelCodes.CURRENCY_TABLE, "currencyId",
				"clientId", new CurrencyObj());
	}

	public static SqlExecutor currencyCache() {
		return QueryHelper.newDAOService(currencyLoader());
	}

	public static TableRelation cityLoader() {
		return new TableRelation(ModelCodes.CITY_TABLE, "cityId",
				"clientId", new CityObj());
	}

	public static SqlExecutor cityCache() {
		return QueryHelper.newDAOService(cityLoader());
	}

	public static TableRelation regionLoader() {
		return new TableRelation(ModelCodes.REGION_TABLE, "regionId",
				"clientId", new RegionObj());
	}

	public static SqlExecutor regionCache() {
		return QueryHelper.newDAOService(regionLoader());
	}

	public static TableRelation countryLoader() {
		return new TableRelation(ModelCodes.COUNTRY_TABLE, "countryId",
				"clientId", new CountryObj());
	}

	public static SqlExecutor countryCache() {
		return QueryHelper.newDAOService(countryLoader());
	}

}
