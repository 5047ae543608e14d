package com.weldeza.common_data.api

import app.core.http.callback.task.AppInfo

class MTaskObject : AppInfo(){
}
