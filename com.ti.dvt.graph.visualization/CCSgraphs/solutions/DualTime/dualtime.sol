# Graph solution: processor=simple class name of each data processor, in chain order;
# name.property=value sets a processor property; view=view ID|line or area|output channel|page context|title
processor=CCSGraphsJtagDataSource
processor=SingleDualTimeCCSGraphDecoder
processor=GraphScaleDecoder
processor=CircularBuffer
view=com.ti.dvt.ui.views.line:DualTimeA|line|0||Dual Time A
view=com.ti.dvt.ui.views.line:DualTimeB|line|1||Dual Time B
