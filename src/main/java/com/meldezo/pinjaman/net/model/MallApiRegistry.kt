/*
 * Describes the mall's endpoints as entries in a RequestConfig: 3C categories, albums, countdown
 * sales, brands, products, fuel cards, games and utility recharge. Each entry ties one
 * ApiEndpoints key to a display name and a path under api/mall/. An entry may also list query
 * parameter names and an HTTP method.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * 商场api注册
 */
class MallApiRegistry : RequestConfig() {

  /**
   * Every entry is declared inside init, so building an instance is what fills this config.
   */
  init {

    /**
     *  一级白条类目
     */
    request {
      key(ApiEndpoints.categoryFirst)
      name("获取一级白条类目")
      url("api/mall/3c/category-first/v2")
    }

    /**
     *  二级白条类目
     */
    request {
      key(ApiEndpoints.categorySecond)
      name("获取二级白条类目")
      // Only the paths that declare params end in "?"; keep that pairing when adding
      // parameters to an entry that has none.
      url("api/mall/3c/category-second/v2?")
      // Only parameter names are listed here; no values are bound anywhere in this file.
      params("categoryId", "flag")
    }

    /**
     * 专辑列表接口
     */
    request {
      key(ApiEndpoints.getAlbumList)
      name("专辑列表接口")
      url("api/mall/3c/album/list?")
      params("pageNo", "pageSize")
    }

    /**
     * 秒杀页配置接口
     */
    request {
      key(ApiEndpoints.seckillTabConfig)
      name("秒杀页配置接口")
      url("api/mall/3c/countdown/main/tab-config")
    }


    /**
     * 秒杀商品列表页
     */
    request {
      key(ApiEndpoints.seckillList)
      name("秒杀商品列表页")
      url("api/mall/3c/countdown/product/list?")
      params("pageNo", "pageSize", "scene")
    }

    /**
     * 品牌商品配置
     */
    request {
      key(ApiEndpoints.productBrandFilter)
      name("品牌商品配置")
      url("api/mall/3c/brand/filter-category-list?")
      params("brandId")
    }

    /**
     * 品牌商品列表
     */
    request {
      key(ApiEndpoints.productBrandList)
      name("品牌商品列表")
      url("api/mall/3c/product/list/v2?")
      // Same path as productList, with the same five names in a different order. productList adds
      // word, so the two keys differ only in their name and parameter list.
      params("brands", "categoryId", "orderBy", "pageNo", "pageSize")
    }

    /**
     * 新品首发和热销榜配置接口
     */
    request {
      key(ApiEndpoints.newAndHotTabInfo)
      name("新品首发和热销榜配置接口")
      url("api/mall/3c/hot/main/tab-config?")
      params("tabConfig")
    }

    /**
     * 按场景请求商品列表接口
     */
    request {
      key(ApiEndpoints.newAndHotItemList)
      name("按场景请求商品列表接口")
      // Uses product/list without the /v2 of productList and productBrandList. It takes brandId
      // and scene, where productList takes brands and word.
      url("api/mall/3c/product/list?")
      params("brandId", "categoryId", "orderBy", "pageNo", "pageSize", "scene")
    }

    /**
     * 商品列表
     */
    request {
      key(ApiEndpoints.productList)
      name("商品列表")
      url("api/mall/3c/product/list/v2?")
      params("categoryId", "brands", "orderBy", "pageNo", "pageSize", "word")
    }

    /**
     * 产品品牌列表
     */
    request {
      key(ApiEndpoints.digitalBrandList)
      name("产品品牌列表")
      url("api/mall/3c/product/brand/v2?")
      params("categoryId")
    }


    /**
     * 加油卡产品列表
     */
    request {
      key(ApiEndpoints.fuelProList)
      name("加油卡产品列表")
      url("api/mall/fuel-recharge/groups")
    }


    /**
     * 游戏详情
     */
    request {
      key(ApiEndpoints.gameDetail)
      name("游戏详情")
      // The only path with a %s slot. With no params, its variable part sits in the path rather
      // than in a query string.
      url("api/mall/game-recharge/games/%s")
    }

    /**
     * 获取游戏列表
     */
    request {
      key(ApiEndpoints.gamesList)
      name("获取游戏列表")
      url("api/mall/game-recharge/games")
    }

    /**
     * 获取城市列表
     */
    request {
      key(ApiEndpoints.citiesList)
      name("获取城市列表")
      url("api/mall/utility-recharge/cities")
    }


    /**
     * 获取水电煤商品信息
     */
    request {
      key(ApiEndpoints.rechargeProductsInfo)
      name("获取水电煤商品信息")
      url("api/mall/utility-recharge/products?")
      params("cityId", "provinceId", "typeId", "corpId")
    }

    /**
     * 获取缴费单位列表
     */
    request {
      key(ApiEndpoints.utilityRechargeCorporations)
      name("获取缴费单位列表")
      url("api/mall/utility-recharge/corporations?")
      params("cityId", "provinceId", "typeId", "productId")
    }

    /**
     * 获取缴费产品
     */
    request {
      key(ApiEndpoints.liveUtilityType)
      name("获取缴费产品")
      url("api/mall/utility-recharge/types?")
      params("cityId", "provinceId")
    }


    /**
     * 缴费接口
     */
    request {
      key(ApiEndpoints.payLive)
      name("缴费接口")
      // Only this entry and fuelPay call method(). Every other entry keeps whatever method
      // RequestConfig uses by default.
      method(RequestMethod.post)
      url("api/mall/utility-recharge/pay")
    }

    /**
     * 加油卡支付
     */
    request {
      key(ApiEndpoints.fuelPay)
      name("加油卡支付")
      // Like payLive, this pay entry declares no params, so nothing in this registry names what it
      // sends.
      method(RequestMethod.post)
      url("api/mall/fuel-recharge/pay")
    }
  }


}
