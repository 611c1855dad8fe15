package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * 商场api注册
 */
class MallApiRegistry : RequestConfig() {

  /**
   * All registrations run in init, so each instance has the full set as soon as it is constructed.
   */
  init {

    /**
     *  一级白条类目
     */
    request {
      endPoint = ApiEndpoints.getCategoryFirst()
      apiNote = "获取一级白条类目"
      apiPath = "api/mall/3c/category-first/v2"
    }

    /**
     *  二级白条类目
     */
    request {
      endPoint = ApiEndpoints.getCategorySecond()
      apiNote = "获取二级白条类目"
      // Only the paths that declare pathParams end in "?"; keep that pairing when adding
      // parameters to an entry that has none.
      apiPath = "api/mall/3c/category-second/v2?"
      pathParams("categoryId", "flag")
    }

    /**
     * 专辑列表接口
     */
    request {
      endPoint = ApiEndpoints.getGetAlbumList()
      apiNote = "专辑列表接口"
      apiPath = "api/mall/3c/album/list?"
      pathParams("pageNo", "pageSize")
    }

    /**
     * 秒杀页配置接口
     */
    request {
      endPoint = ApiEndpoints.getSeckillTabConfig()
      apiNote = "秒杀页配置接口"
      apiPath = "api/mall/3c/countdown/main/tab-config"
    }


    /**
     * 秒杀商品列表页
     */
    request {
      endPoint = ApiEndpoints.getSeckillList()
      apiNote = "秒杀商品列表页"
      apiPath = "api/mall/3c/countdown/product/list?"
      pathParams("pageNo", "pageSize", "scene")
    }

    /**
     * 品牌商品配置
     */
    request {
      endPoint = ApiEndpoints.getProductBrandFilter()
      apiNote = "品牌商品配置"
      apiPath = "api/mall/3c/brand/filter-category-list?"
      pathParams("brandId")
    }

    /**
     * 品牌商品列表
     */
    request {
      endPoint = ApiEndpoints.getProductBrandList()
      apiNote = "品牌商品列表"
      // This is the same path as the product list entry below, registered under a different
      // endpoint with a different parameter order, so changing one entry does not affect the
      // other.
      apiPath = "api/mall/3c/product/list/v2?"
      pathParams("brands", "categoryId", "orderBy", "pageNo", "pageSize")
    }

    /**
     * 新品首发和热销榜配置接口
     */
    request {
      endPoint = ApiEndpoints.getNewAndHotTabInfo()
      apiNote = "新品首发和热销榜配置接口"
      apiPath = "api/mall/3c/hot/main/tab-config?"
      pathParams("tabConfig")
    }

    /**
     * 按场景请求商品列表接口
     */
    request {
      endPoint = ApiEndpoints.getNewAndHotItemList()
      apiNote = "按场景请求商品列表接口"
      // Unlike the two product list entries, this one uses the path without /v2 and also takes
      // scene.
      apiPath = "api/mall/3c/product/list?"
      pathParams("brandId", "categoryId", "orderBy", "pageNo", "pageSize", "scene")
    }

    /**
     * 商品列表
     */
    request {
      endPoint = ApiEndpoints.getProductList()
      apiNote = "商品列表"
      apiPath = "api/mall/3c/product/list/v2?"
      pathParams("categoryId", "brands", "orderBy", "pageNo", "pageSize", "word")
    }

    /**
     * 产品品牌列表
     */
    request {
      endPoint = ApiEndpoints.getDigitalBrandList()
      apiNote = "产品品牌列表"
      apiPath = "api/mall/3c/product/brand/v2?"
      pathParams("categoryId")
    }


    /**
     * 加油卡产品列表
     */
    request {
      endPoint = ApiEndpoints.getFuelProList()
      apiNote = "加油卡产品列表"
      apiPath = "api/mall/fuel-recharge/groups"
    }


    /**
     * 游戏详情
     */
    request {
      endPoint = ApiEndpoints.getGameDetail()
      apiNote = "游戏详情"
      // The %s segment is a format placeholder, so a value has to be filled in for each call
      // before this path can be used.
      apiPath = "api/mall/game-recharge/games/%s"
    }

    /**
     * 获取游戏列表
     */
    request {
      endPoint = ApiEndpoints.getGamesList()
      apiNote = "获取游戏列表"
      apiPath = "api/mall/game-recharge/games"
    }

    /**
     * 获取城市列表
     */
    request {
      endPoint = ApiEndpoints.getCitiesList()
      apiNote = "获取城市列表"
      apiPath = "api/mall/utility-recharge/cities"
    }


    /**
     * 获取水电煤商品信息
     */
    request {
      endPoint = ApiEndpoints.getRechargeProductsInfo()
      apiNote = "获取水电煤商品信息"
      apiPath = "api/mall/utility-recharge/products?"
      pathParams("cityId", "provinceId", "typeId", "corpId")
    }

    /**
     * 获取缴费单位列表
     */
    request {
      endPoint = ApiEndpoints.getUtilityRechargeCorporations()
      apiNote = "获取缴费单位列表"
      apiPath = "api/mall/utility-recharge/corporations?"
      pathParams("cityId", "provinceId", "typeId", "productId")
    }

    /**
     * 获取缴费产品
     */
    request {
      endPoint = ApiEndpoints.getLiveUtilityType()
      apiNote = "获取缴费产品"
      apiPath = "api/mall/utility-recharge/types?"
      pathParams("cityId", "provinceId")
    }


    /**
     * 缴费接口
     */
    request {
      endPoint = ApiEndpoints.getPayLive()
      apiNote = "缴费接口"
      // Only the two payment entries set a method; every other entry here keeps the RequestConfig
      // default.
      method = RequestMethod.post
      apiPath = "api/mall/utility-recharge/pay"
    }

    /**
     * 加油卡支付
     */
    request {
      endPoint = ApiEndpoints.getFuelPay()
      apiNote = "加油卡支付"
      method = RequestMethod.post
      apiPath = "api/mall/fuel-recharge/pay"
    }
  }


}
