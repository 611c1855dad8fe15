/*
 * Registers HTTP request definitions inside the constructor. Each request block links a key from
 * ApiEndpoints to a display name and a relative URL, and may add a method and the names of its
 * parameters. All entries are added in init, so they exist as soon as an instance is built. The
 * URLs use three path groups: api/tab/my for user-center and home data, api/mall and api/common
 * for shared lookups, and ex/order for order images and details.
 */
package com.meldezo.pinjaman.net.model

import com.meldezo.pinjaman.net.ApiEndpoints
import cz.netlibrary.model.RequestConfig
import cz.netlibrary.model.RequestMethod

/**
 * Adds no members beyond RequestConfig; everything it holds comes from the request calls in init.
 */
class ApiRequestRegistry: RequestConfig() {

    init {

        request {
            //个人资料配置列表
            key(ApiEndpoints.userCenterPersonalDetailsInfo)
            name("个人资料选项列表")
            // The entries whose URL ends in "?" set no method and each names at least one parameter,
            // such as options? with reqParam and cities? with provinceCode.
            url("api/tab/my/user-center/options?")
            params("reqParam")

        }

        request {
            //获取个人资料
            key(ApiEndpoints.userCenterPersonalUsualInfo)
            name("获取个人资料")
            // Unlike the options entry, this path has no trailing ? and names no parameters, just
            // like contacts/query and home/v2.
            url("api/tab/my/user-center/personal")

        }

        request {
            //保存联系人
            key(ApiEndpoints.userCenterContactsInfoSave)
            name("保存联系人")
            // From here on, user-center writes set POST, but this contacts save names no params,
            // while the nickname and avatar saves each name one.
            method(RequestMethod.post)
            url("api/tab/my/user-center/contacts/save")

        }

        request {
            //保存补充个人资料
            key(ApiEndpoints.userCenterUsualInfoSave)
            name("保存补充个人资料")
            method(RequestMethod.post)
            url("api/tab/my/user-center/extra-info/save")
            // Parameter names here, like those on address/save, are listed alphabetically.
            params("educationCode", "marriageCode", "occupationCode", "salaryCode")
        }

        request {
            //保存居住地址信息
            key(ApiEndpoints.userCenterAddressInfoSave)
            name("保存居住地址信息")
            method(RequestMethod.post)
            url("api/tab/my/user-center/address/save")
            // Uses the same provinceCode and cityCode names that the city and district lookups
            // below take as parameters, plus districtCode and a detail field.
            params("cityCode", "detail", "districtCode", "provinceCode")
        }

        request {
            //保存个人昵称
            key(ApiEndpoints.userCenterNickNameSave)
            name("保存个人昵称")
            method(RequestMethod.post)
            url("api/tab/my/user-center/nickname/save")
            params("nickname")
        }

        request {
            //保存头像
            key(ApiEndpoints.userCenterAvatarSave)
            name("保存头像")
            method(RequestMethod.post)
            url("api/tab/my/user-center/avatar/save")
            params("avatar")
        }

        request {
            //获取联系人
            key(ApiEndpoints.userCenterContactsDetailsInfo)
            name("获取联系人")
            url("api/tab/my/user-center/contacts/query")

        }

        request {
            //头像上传前获取七牛信息
            key(ApiEndpoints.userUploadAvatarPreGetInfo)
            name("头像上传前获取七牛信息")
            // This is the only entry outside the address lookups whose URL ends in ? and takes a
            // named parameter, business.
            url("api/qiniu/pre-upload?")
            params("business")

        }

        request {
            //获取商城当前地址
            key(ApiEndpoints.userCenterGetShoppingAddress)
            name("获取收货地址")
            // Although its name says it fetches an address, this entry uses POST, as does the mall
            // address save after it.
            method(RequestMethod.post)
            url("api/mall/3c/address/user/v2")

        }

        request {
            //保存商城地址
            key(ApiEndpoints.contactAddressSave)
            name("商城地址保存接口")
            method(RequestMethod.post)
            url("api/mall/contact-address-save")

        }

        request {
            //获取省份列表
            key(ApiEndpoints.addressRequestProvinceInfo)
            name("获取省份列表")
            // The three address lookups chain: provinces take no parameter, cities take a provinceCode
            // and districts take a cityCode. So a district list needs a city first, and a city
            // list needs a province first.
            url("api/common/xyqb-address/provinces")

        }

        request {
            //获取对应的城市列表列表
            key(ApiEndpoints.addressRequestCityInfo)
            name("获取对应市级列表")
            url("api/common/xyqb-address/cities?")
            params("provinceCode")
        }

        request {
            //获取对应的区级列表列表
            key(ApiEndpoints.addressRequestDistrictInfo)
            name("获取对应区级列表")
            url("api/common/xyqb-address/districts?")
            params("cityCode")
        }

        // Reads the home data for the my tab with no method or params set, like the other plain
        // api/tab/my reads.
        request {
            //获取我的页面详情
            key(ApiEndpoints.getUserDetails)
            name("我的页面详情接口")
            url("api/tab/my/home/v2")
        }

        request {
            //上传用户的照片
            key(ApiEndpoints.postUserPhotoUrl)
            // The ex/order entries come in pairs: images are sent by POST and read back by GET,
            // and supplementary details work the same way. None of the four names any params.
            method(RequestMethod.post)
            name("上传用户图片接口")
            url("ex/order/uploadUserOrderImages")
        }

        request {
            //获取用户的照片
            key(ApiEndpoints.getUserPhotos)
            // GET is set explicitly here and on getOrderDetailInfo, while the api/ read entries
            // above leave the method unset.
            method(RequestMethod.get)
            name("获取用户图片接口")
            url("ex/order/getUserOrderImages")
        }

        request {
            //上传用户的补充信息
            key(ApiEndpoints.postUserAddinfo)
            method(RequestMethod.post)
            name("上传补充信息")
            url("ex/order/supplementDetailInfo")
        }

        request {
            //获取用户的补充信息
            key(ApiEndpoints.getUserAddinfo)
            method(RequestMethod.get)
            name("获取用户补充信息")
            url("ex/order/getOrderDetailInfo")
        }
    }
}
